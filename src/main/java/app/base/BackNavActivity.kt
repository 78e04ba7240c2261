package app.base

abstract class BackNavActivity : SwipeBackActivity() {
    /**
     * Replaces the base back handler so the arrow goes through onBackPressedSupport, not onBackPressed.
     */
    override fun setBackIcon(iconRes: Int) {
        super.setBackIcon(iconRes)
        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }
    }
}
