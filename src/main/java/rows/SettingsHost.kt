package rows

import com.cytevex.widget.setting.view.ContainerView

/** A screen that lists setting rows in a [ContainerView] and can show a loading dialog. */
interface SettingsHost {
    /**
     * The container must exist whenever createItems is called, since the default reads its
     * modules.
     */
    fun getSettingContainer(): ContainerView

    fun showLoading(isLoading: Boolean)

    /** The groups of rows the container shows. */
    fun createItems(): List<com.cytevex.widget.setting.view.GroupSettings>? = getSettingContainer().modules
}
