/*
 * Holds an app cache and a list of usage report entries, both nullable.
 */
package com.ralvanix.assist.data.model

import com.ralvanix.assist.base.BaseModel
import com.ralvanix.assist.widget.UseReportData

class UseReportModel : BaseModel() {
    var appCache: AppCache? = null
    var list: ArrayList<UseReportData>? = null
}
