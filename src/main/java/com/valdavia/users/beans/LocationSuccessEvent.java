/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.valdavia.users.beans;

public class LocationSuccessEvent {
}
