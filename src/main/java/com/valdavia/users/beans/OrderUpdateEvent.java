/*
 * Carries no data; only its type carries meaning for whoever receives it.
 */
package com.valdavia.users.beans;

public class OrderUpdateEvent {
}
