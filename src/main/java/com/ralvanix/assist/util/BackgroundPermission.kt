/*
 * Three-valued answer where CANNOT_JUDGE stands apart from YES and NO.
 */
package com.ralvanix.assist.util

enum class BackgroundPermission {
    CANNOT_JUDGE, YES, NO
}
