// Stand-in for a Google Tink registry type that the shrinker merged with other helpers under this name.
// Its key-parsing caller only passes it along; other callers add the members they use.
package reporting

class CrashReporter
