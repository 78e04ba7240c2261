package app.dialog

/** What the edit popup of a plan row offers: rename it or delete it. */
interface PlanActionListener {
    /**
     * RenameClickListener and DeleteClickListener call these after dismissing the popup.
     */
    fun onRename()
    fun onDelete()
}
