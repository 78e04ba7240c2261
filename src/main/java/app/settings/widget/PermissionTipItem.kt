/*
 * Row data for the permission tip; visible controls whether the row shows.
 */
package app.settings.widget

import rowbase.BaseRowItem

class PermissionTipItem(type: Int) : BaseRowItem(type){
    var visible = true
}
