package app.shared.common.model

/** A row of the traffic type list (FlowTypeViewHolder). */
class FlowType(val nameRes: Int, val iconRes: Int)
