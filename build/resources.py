#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), standing in for the Android Gradle plugin.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar and libs/*.jar
   go to target/classes (so both compilers and the tests see them), its res/ to target/aarx.
2. Rewrites the parts of AAR resources that Debian's aapt (v1) rejects.
3. Copies src/main/res to target/res with its data-binding (<layout>) layouts reduced to plain
   layouts, as the data-binding compiler would.
4. Runs aapt over that and the AARs' res: R.java for the app, for us.pelvarex.lets4.lib and
   for every AAR package (each with only the symbols its R.txt lists), and target/resources.ap_.
5. Writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile
from xml.dom import minidom

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP = "us.pelvarex.android.drone"
LIB = "us.pelvarex.lets4.lib"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Both packages name a layout activity_login: the app's (view binding) keeps the name, the
# library's (data binding) is res/layout/lets4_activity_login.xml, and the library's R points at it.
LIB_RENAMED = {"layout": {"activity_login": "lets4_activity_login"}}


# The old support library classes that material-dialogs 0.9 and its progress bar use, and their
# AndroidX names (jetifying, done on the unpacked classes and layouts).
SUPPORT = [("android/support/annotation/", "androidx/annotation/"),
           ("android/support/v4/content/res/", "androidx/core/content/res/"),
           ("android/support/v4/content/", "androidx/core/content/"),
           ("android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"),
           ("android/support/v4/graphics/", "androidx/core/graphics/"),
           ("android/support/v4/view/animation/", "androidx/core/view/animation/"),
           ("android/support/v4/util/", "androidx/collection/"),
           ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
           ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
           ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
           ("android/support/v7/widget/", "androidx/appcompat/widget/")]


def jetify_text(text, sep):
    for old, new in SUPPORT:
        text = text.replace(old.replace("/", sep), new.replace("/", sep))
    return text


def jetify_class(data):
    """Renames support-library classes in a class file's constant pool (its UTF-8 entries)."""
    count = int.from_bytes(data[8:10], "big")
    out, i, n = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = jetify_text(data[i + 3:i + 3 + length].decode("utf-8", "surrogatepass"), "/")
            raw = text.encode("utf-8", "surrogatepass")
            out += bytes([1]) + len(raw).to_bytes(2, "big") + raw
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro[^>]*>.*?</macro>', '', text, flags=re.S)
    # framework attributes re-declared with a format
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    # android:lStar is newer than the framework here: declare it as the library's own attribute
    text = text.replace('<attr name="android:lStar"/>', '<attr name="lStar"/>')
    text = re.sub(r'<dimen name="([^"]+)">[^<]*%</dimen>', '', text)
    return text


def unpack_aars():
    aar_dir, out = os.path.join(T, "aar"), os.path.join(T, "aarx")
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        dst = os.path.join(out, name[:-4])
        if not os.path.exists(os.path.join(dst, ".done")):
            shutil.rmtree(dst, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(dst)
            for jar in [os.path.join(dst, "classes.jar")] + [
                    os.path.join(dst, "libs", j) for j in os.listdir(os.path.join(dst, "libs"))
                    if j.endswith(".jar")] if os.path.isdir(os.path.join(dst, "libs")) else [os.path.join(dst, "classes.jar")]:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            # Kotlin's module files (META-INF/*.kotlin_module) tell it where the
                            # libraries' top-level functions live; the rest of META-INF is left out.
                            if n.endswith("/") or (n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                                continue
                            data = z.read(n)
                            if n.endswith(".class") and b"android/support/" in data:
                                data = jetify_class(data)
                            os.makedirs(os.path.dirname(os.path.join(classes, n)), exist_ok=True)
                            open(os.path.join(classes, n), "wb").write(data)
            res = os.path.join(dst, "res")
            if os.path.isdir(res):
                for d in os.listdir(res):
                    if re.search(r"-v(3[1-9]|[4-9]\d)\b", d):
                        shutil.rmtree(os.path.join(res, d))
                        continue
                    for f in os.listdir(os.path.join(res, d)):
                        p = os.path.join(res, d, f)
                        if not f.endswith(".xml"):
                            continue
                        text = open(p, encoding="utf-8").read()
                        fixed = fix_values(text) if d.startswith("values") else text.replace('"@id/', '"@+id/')
                        fixed = jetify_text(fixed, ".")
                        fixed = re.sub(r'\s+android:lStar="[^"]*"', '', fixed) if not d.startswith("values") else fixed
                        if fixed != text:
                            open(p, "w", encoding="utf-8").write(fixed)
            open(os.path.join(dst, ".done"), "w").close()
        manifest = open(os.path.join(dst, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((pkg, dst))
    return libs


def newest(paths):
    m = 0
    for p in paths:
        if os.path.isfile(p):
            m = max(m, os.path.getmtime(p))
        for d, _, files in os.walk(p):
            for f in files:
                m = max(m, os.path.getmtime(os.path.join(d, f)))
    return m


def data_binding_layouts():
    """Copies src/main/res to target/res with each <layout> file reduced to its view tree, which the
    library's *BindingImpl classes map: the <data> block and the binding expressions (@{...}) go,
    the root view is tagged layout/<name>_0 (<name> as the library's R names the layout) and each
    other view that had an expression binding_<n>, numbered from 1 in document order."""
    src, out = os.path.join(ROOT, "src", "main", "res"), os.path.join(T, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out)
    lib_names = {new: old for old, new in LIB_RENAMED["layout"].items()}
    for d in os.listdir(out):
        if not d.startswith("layout"):
            continue
        for f in sorted(os.listdir(os.path.join(out, d))):
            path = os.path.join(out, d, f)
            doc = minidom.parse(path)
            top = doc.documentElement
            if top.tagName != "layout":
                continue
            root = [n for n in top.childNodes if n.nodeType == n.ELEMENT_NODE and n.tagName != "data"][0]
            for name, value in top.attributes.items():
                if name.startswith("xmlns:"):
                    root.setAttribute(name, value)
            bound = 0
            for view in [root] + root.getElementsByTagName("*"):
                expressions = [a for a, v in view.attributes.items() if re.match(r"@=?\{", v)]
                for a in expressions:
                    view.removeAttribute(a)
                if view is root:
                    view.setAttribute("android:tag", "layout/%s_0" % lib_names.get(f[:-4], f[:-4]))
                elif expressions:
                    bound += 1
                    view.setAttribute("android:tag", "binding_%d" % bound)
            doc.replaceChild(top.removeChild(root), top)
            open(path, "w", encoding="utf-8").write(doc.toxml(encoding="utf-8").decode("utf-8"))
    return out


def run_aapt(libs):
    gen = os.path.join(T, "generated-sources", "r")
    apk = os.path.join(T, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    inputs = [os.path.join(ROOT, "src", "main", "res"), manifest, os.path.join(ROOT, "build"), os.path.join(T, "aarx")]
    if os.path.exists(apk) and os.path.getmtime(apk) > newest(inputs):
        return
    full = os.path.join(T, "r-full")
    shutil.rmtree(full, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(full)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", full, "-F", apk, "-S", data_binding_layouts()]
    for _, dst in libs:
        if os.path.isdir(os.path.join(dst, "res")):
            cmd += ["-S", os.path.join(dst, "res")]
    # Robolectric reads assets from the resource APK.
    cmd += ["-A", merge_assets(libs)]
    subprocess.run(cmd, check=True)
    r_java = open(os.path.join(full, *APP.split("."), "R.java"), encoding="utf-8").read()
    r_java = re.sub(r"/\*.*?\*/\s*", "", r_java, flags=re.S)
    write_r(gen, APP, r_java)
    lib_r = r_java
    for typ, names in LIB_RENAMED.items():
        for old, new in names.items():
            found = re.search(r"public static final int %s=(0x[0-9a-f]+);" % new, r_java)
            if not found:
                continue
            value = found.group(1)
            lib_r, n = re.subn(r"(class %s \{.*?public static final int %s=)0x[0-9a-f]+;" % (typ, old),
                               r"\g<1>%s;" % value, lib_r, count=1, flags=re.S)
            if not n:  # the app has no layout of that name
                lib_r = re.sub(r"(class %s \{\n)" % typ, r"\g<1>        public static final int %s=%s;\n" % (old, value),
                               lib_r, count=1)
    write_r(gen, LIB, lib_r)
    fields = parse_r(r_java)
    for pkg, dst in libs:
        rtxt = os.path.join(dst, "R.txt")
        if pkg in (APP, LIB) or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        write_r(gen, pkg, trimmed_r(pkg, rtxt, fields))


def parse_r(r_java):
    """{type: {name: declaration line}} from the full R.java."""
    fields, typ, decl = {}, None, None
    for line in r_java.splitlines():
        m = re.match(r"\s*public static final class (\w+) \{", line)
        if m:
            typ = m.group(1)
            fields[typ] = {}
            continue
        m = re.match(r"\s*public static final int(?:\[\])? (\w+)\s*=", line)
        if m and typ:
            decl = [line]
            fields[typ][m.group(1)] = decl
        elif decl and decl[0].rstrip().endswith("{") and not decl[-1].strip() == "};":
            decl.append(line)
    return fields


def trimmed_r(pkg, rtxt, fields):
    wanted = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3:
            wanted.setdefault(parts[1], []).append(parts[2])
    out = ["package %s;" % pkg, "", "public final class R {"]
    for typ, names in wanted.items():
        out.append("  public static final class %s {" % typ)
        for n in names:
            decl = fields.get(typ, {}).get(n)
            if decl is None and n.endswith("_android_lStar"):
                decl = [re.sub(r"_lStar\b", "_android_lStar", l) for l in fields[typ].get(n.replace("_android_lStar", "_lStar"), [])]
            if decl:
                out.extend(decl)
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def write_r(gen, pkg, text):
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    text = re.sub(r"^package [\w.]+;", "package %s;" % pkg, text, count=1, flags=re.M)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(text)


def merge_assets(libs):
    """The AARs' assets (ThreeTenABP's time zone data among them) and the app's, in one folder as a
    packaged app has them; the app's own win a clash."""
    assets = os.path.join(T, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for src in [os.path.join(dst, "assets") for _, dst in libs] + [os.path.join(ROOT, "src", "main", "assets")]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    return assets


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(T, "assets")  # merge_assets
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP)


if __name__ == "__main__":
    run_aapt(unpack_aars())
    test_config()
