/*
 * Holds a group-buy ticket's name and picture reference as two plain strings, with no logic.
 */
package com.valdavia.users.beans;

/**
 * 团购券
 */
public class GroupTicketBean {

    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
