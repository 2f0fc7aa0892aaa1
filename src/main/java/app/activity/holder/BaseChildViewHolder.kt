package app.activity.holder

import android.view.View
import android.view.ViewGroup

/** A child row of an ExpandableAdapter; it has the group row's view shortcuts. */
open class BaseChildViewHolder(view: View) : BaseGroupViewHolder(view) {

    constructor(parent: ViewGroup?, layoutId: Int) : this(inflate(parent, layoutId))
}
