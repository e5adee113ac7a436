#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
target/classes, edits copies of their resources so that Debian's aapt (Android 10) reads them,
runs aapt to make R for the app and every library package plus the resources apk, and writes the
test_config.properties through which Robolectric finds them.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
r_dir = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"


def unzip(path, dest, skip_meta=False):
    with zipfile.ZipFile(path) as z:
        for name in z.namelist():
            if skip_meta and (name.startswith("META-INF/") and not name.endswith(".kotlin_module")
                              or name.endswith("module-info.class")):
                continue
            z.extract(name, dest)


def expand_macros(res):
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
    return macros


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split("\n"):
            line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
            line = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', line)
            key = line.strip()
            if key.startswith("<attr ") and key.endswith("/>"):
                if key in seen:
                    continue
                seen.add(key)
            lines.append(line)
        return "\n".join(lines)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def prepare_res(src, dest):
    shutil.copytree(src, dest)
    for folder in os.listdir(dest):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(dest, folder))
    macros = expand_macros(dest)
    for f in glob.glob(os.path.join(dest, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        for name, value in macros.items():
            new = new.replace("@macro/" + name, value)
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            new = fix_values(new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def up_to_date():
    inputs = [manifest, os.path.join(base, "pom.xml"), os.path.abspath(__file__)]
    for folder in ("res", "assets"):
        for root, _, names in os.walk(os.path.join(base, "src", "main", folder)):
            inputs += [os.path.join(root, n) for n in names]
            inputs.append(root)
    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    return (os.path.exists(apk) and os.path.exists(config) and os.path.isdir(r_dir)
            and os.path.exists(os.path.join(classes, "androidx"))
            and os.path.getmtime(apk) >= max(os.path.getmtime(f) for f in inputs))


def main():
    if up_to_date():
        return
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        unzip(aar, out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                unzip(jar, classes, skip_meta=True)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(out, "res-aapt")
            prepare_res(res, fixed)
            res_dirs.append(fixed)
        lib_manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', lib_manifest).group(1)
        if os.path.isdir(res) and pkg not in packages:
            packages.append(pkg)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", manifest, "-I", framework, "-J", r_dir, "-F", apk,
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    for r in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        m = re.search(r"public static int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) +
                                "\n        public static int ColorStateListItem_android_lStar = %s;" % m.group(1))
            open(r, "w", encoding="utf-8").write(text)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.melbeto.gamemode\n"
                % (apk, manifest))


main()
