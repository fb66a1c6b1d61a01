#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the classes of the AAR dependencies on the
class path and runs Debian's aapt over the app's and the AARs' resources, making R and the
resource package that Robolectric loads.

Arguments: project dir, target dir, directory for the generated R sources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target, gen = sys.argv[1:4]


def aar_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def copy_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/") or entry.startswith("META-INF/"):
                continue
            out = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(entry) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def unpack(aar, dest):
    out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    if os.path.isdir(out):
        shutil.rmtree(out)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            copy_classes(jar, dest)
    return out


runtime = aar_list("aars.txt")
test_only = [a for a in aar_list("test-aars.txt") if a not in runtime]

res_dirs, packages = [], []
for aar in runtime:
    out = unpack(aar, os.path.join(target, "classes"))
    res = os.path.join(out, "res")
    r_txt = os.path.join(out, "R.txt")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        manifest = open(os.path.join(out, "AndroidManifest.xml")).read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
for aar in test_only:
    unpack(aar, os.path.join(target, "test-classes"))

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-I", "/usr/share/android-framework-res/framework-res.apk",
       "-J", gen, "-F", os.path.join(target, "resources.ap_"),
       "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-A", os.path.join(base, "src/main/assets")]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)
