/*
 * Event bean carrying a single integer permission type.
 */
package com.ralvanix.assist.data

import com.ralvanix.assist.base.BaseEventBean

data class PermissionsApp(var permissionType: Int) : BaseEventBean()
