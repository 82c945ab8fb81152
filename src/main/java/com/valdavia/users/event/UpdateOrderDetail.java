/*
 * An empty class with no fields or methods, so an instance holds no data beyond its type.
 */
package com.valdavia.users.event;

public class UpdateOrderDetail {
}
