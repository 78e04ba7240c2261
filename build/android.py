#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: unpacks the AAR dependencies (classes into
target/classes, test-scope ones into target/test-classes), makes copies of their resources that
Debian's aapt 10 reads, then runs aapt to write the app's R.java and the resource APK that
Robolectric loads (through com/android/tools/test_config.properties).
Usage: android.py <project dir> <target dir> <framework-res.apk>"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
PACKAGE = "coach.leap.fitness.home.workout.training"
aar_dir = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")


def read_list(name):
    path = os.path.join(target, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack_jar(data, into):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry == "module-info.class" or (
                    entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                continue
            dest = os.path.join(into, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as out:
                out.write(jar.read(entry))


def unpack(aar, into):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    stamp = os.path.join(out, ".unpacked")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            unpack_jar(jar, into)
    return out


# Framework attributes that aapt's API 29 framework-res.apk knows.
def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", dump))


def patch_res(src, dst, known, macros):
    """Copies one library's res folder, rewritten into forms aapt 10 accepts."""
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), "@null"), text)
            newer = lambda n: n not in known
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                # percent dimens become fractions
                text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                # framework attrs newer than API 29: local attrs in styleables, dropped from styles
                text = re.sub(r'<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                              lambda m: m.group(0) if not newer(m.group(1))
                              else '<attr name="android_%s" format="reference"/>' % m.group(1), text)
                text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                              lambda m: m.group(0) if not newer(m.group(1)) else "", text, flags=re.S)
                text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*/>',
                              lambda m: m.group(0) if not newer(m.group(1)) else "", text)
            else:
                text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                              lambda m: m.group(0) if not newer(m.group(1)) else "", text)
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


# Dependents before dependencies: aapt takes the left-most definition.
ORDER = ["material", "lottie", "circleindicator", "advrecyclerview", "roundedimageview", "glide",
         "constraintlayout", "appcompat", "appcompat-resources", "recyclerview", "viewpager2",
         "fragment", "activity", "coordinatorlayout", "transition"]


def rank(path):
    name = re.sub(r"-[0-9][^/]*$", "", os.path.basename(path))
    if name in ORDER:
        return ORDER.index(name)
    return len(ORDER) + (1 if name == "core" else 0)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    aars = read_list("aars.txt")
    libs = [unpack(a, classes) for a in aars]
    for a in read_list("test-aars.txt"):
        if a not in aars:
            unpack(a, test_classes)

    known = framework_attrs()
    macros = {}
    for lib in libs:
        for f in glob.glob(os.path.join(lib, "res", "values*", "*.xml")):
            for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
                macros[n] = v.strip()
    res_dirs, packages = [], []
    for lib in sorted(libs, key=rank):
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            patched = os.path.join(lib, "res-patched")
            shutil.rmtree(patched, ignore_errors=True)
            patch_res(res, patched, known, macros)
            res_dirs.append(patched)

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", gen, "-F", os.path.join(target, "resources.apk"),
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit(run.returncode)

    # One R: the app's, with open nested classes; each library's R extends it so the ids agree.
    r_java = os.path.join(gen, *PACKAGE.split("."), "R.java")
    text = open(r_java, encoding="utf-8").read().replace("public static final class", "public static class")
    open(r_java, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(set(packages)):
        if pkg == PACKAGE:
            continue
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, PACKAGE, k) for k in kinds)
        open(path, "w", encoding="utf-8").write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(target, "resources.apk")))
        out.write("android_merged_manifest=%s\n" % os.path.abspath(os.path.join(base, "src", "main", "AndroidManifest.xml")))
        out.write("android_custom_package=%s\n" % PACKAGE)


main()
