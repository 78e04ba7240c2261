package voice

/** Holder of the voice language settings; LocaleHelper keeps a reference to one. */
class LanguageStore
