package workout.data

import com.google.gson.internal.g_2

class StepInfo2(
    var title: String,
    var subtitle: String,
    var iconUrl: String,
    var detail: String,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is StepInfo2) return false
        val stepInfo2 = o
        if (title != stepInfo2.title) return false
        if (subtitle != stepInfo2.subtitle) return false
        if (iconUrl != stepInfo2.iconUrl) return false
        return if (detail != stepInfo2.detail) false else true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + detail.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        builder.append(title).append(g_2.c("bSBBYQlnUz0=", "E2QdkFPS"))
        builder.append(subtitle).append(g_2.c("bSBHaRNsUz0=", "zMK1z1B0"))
        builder.append(iconUrl).append(g_2.c("bSBAdQVUX3QZZT0=", "PDHA5Z83"))
        return builder.append(detail).append(')').toString()
    }

}
