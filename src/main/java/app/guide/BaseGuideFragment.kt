package app.guide

/** The guide page base under the name several pages use. */
typealias BaseGuideFragment = ViewModelFragment
