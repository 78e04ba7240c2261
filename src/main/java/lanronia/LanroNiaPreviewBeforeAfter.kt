/*
 * Pairs one exercise row before and after adjustment; either side can be null.
 */
package lanronia

import java.io.Serializable

data class LanroNiaPreviewBeforeAfter(var before: LanroNiaPreview?, var after: LanroNiaPreview?) :
    Serializable
