#!/usr/bin/env python3
"""Build step of pom.xml (generate-sources): unpacks the AARs that Maven copied into target/aars,
puts their classes on the class path, compiles the app's and the libraries' resources with
Debian's aapt into target/resources.ap_ and writes R.java for the app and each library package."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "co.alvivik.expertinsightsaccess"


def unpack(aar, classes_dir):
    out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir)
    return out


def fix_res(res):
    """aapt v1 rejects three forms that newer library resources use; rewrite them."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\sformat="[^"]*"', "", m.group(0)), new)
        else:
            new = re.sub(r'="@id/', '="@+id/', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def package_of(aar_dir):
    with open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            symbols[(rtype, name)] = (kind, value)
    return symbols


def write_library_r(package, library_symbols, app_symbols):
    classes = {}
    for (rtype, name) in library_symbols:
        if (rtype, name) in app_symbols:
            kind, value = app_symbols[(rtype, name)]
            classes.setdefault(rtype, []).append("        public static %s %s = %s;" % (kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(classes):
        lines += ["    public static final class %s {" % rtype] + sorted(classes[rtype]) + ["    }"]
    lines.append("}")
    out = os.path.join(TARGET, "generated-sources", "r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    classes, test_classes = os.path.join(TARGET, "classes"), os.path.join(TARGET, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aars", "test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    for aar in test_aars:
        unpack(aar, test_classes)
    libraries = []
    for aar in main_aars:
        out = unpack(aar, classes)
        if os.path.isdir(os.path.join(out, "res")):
            fix_res(os.path.join(out, "res"))
        libraries.append(out)

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["-A", "src/main/assets"]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "assets")):
            cmd += ["-A", os.path.join(lib, "assets")]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", TARGET,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(TARGET, "R.txt"))
    packages = {}
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0 and package_of(lib) != PACKAGE:
            packages.setdefault(package_of(lib), {}).update(read_symbols(r_txt))
    for package, symbols in packages.items():
        write_library_r(package, symbols, app_symbols)

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(TARGET, "resources.ap_")))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
