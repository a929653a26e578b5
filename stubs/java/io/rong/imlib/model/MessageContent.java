/*
 * Stand-in for RongCloud IMLib's MessageContent, written for this project: the base of message
 * bodies.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
