/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ralvanix.assist.data.model;

public class BaseTrashModel {
}
