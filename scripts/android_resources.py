#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars (and target/test-aars):
   its classes.jar (and libs/*.jar) go into target/classes (target/test-classes), its res/ folder
   and the package named by its AndroidManifest.xml are kept for aapt.
2. Mends the library resources so that aapt 1 reads them (on the unpacked copies only):
   <id name="x"/> becomes <item type="id" name="x"/>, an android: attribute redeclared inside a
   declare-styleable loses its format, and every id a library names gets declared.
3. Runs aapt: R classes for xyz.netfly and every library package, and the resource table.
4. Writes Robolectric's test_config.properties.

Usage: android_resources.py <project dir> <build dir> <aapt> <framework-res.apk>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ID_REF = re.compile(r'@\+?id/([A-Za-z0-9_.]+)')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_ITEM = re.compile(r'<item\s+[^>]*type="id"[^>]*name="([^"]+)"|<item\s+[^>]*name="([^"]+)"[^>]*type="id"')
ANDROID_ATTR_FORMAT = re.compile(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"')
ANDROID_ATTR_FORMAT_FIRST = re.compile(r'(<attr\b)\s+format="[^"]*"([^>]*name="android:[^"]+")')


def unpack(aar, dest, classes_dir):
    """Unzips one AAR once; returns (res dir or None, package)."""
    marker = os.path.join(dest, '.done')
    if not os.path.exists(marker) or os.path.getmtime(marker) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        mend(os.path.join(dest, 'res'))
        open(marker, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/'):
                        target = os.path.join(classes_dir, name)
                        if not os.path.exists(target):
                            z.extract(name, classes_dir)
    package = None
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        package = m.group(1) if m else None
    res = os.path.join(dest, 'res')
    has_res = os.path.isdir(res) and any(os.scandir(res))
    return (res if has_res else None), package


def mend(res):
    if not os.path.isdir(res):
        return
    named, declared = set(), set()
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
            new = ANDROID_ATTR_FORMAT.sub(r'\1', new)
            new = ANDROID_ATTR_FORMAT_FIRST.sub(r'\1\2', new)
            for a, b in ID_ITEM.findall(new):
                declared.add(a or b)
        named.update(ID_REF.findall(new))
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    missing = sorted(named - declared)
    if missing:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_named_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for name in missing:
                f.write('    <item type="id" name="%s"/>\n' % name)
            f.write('</resources>\n')


def main():
    base, target, aapt, framework = sys.argv[1:5]
    res_dirs, packages = [], []
    for aars, classes in (('aars', 'classes'), ('test-aars', 'test-classes')):
        classes_dir = os.path.join(target, classes)
        os.makedirs(classes_dir, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(target, aars, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            res, package = unpack(aar, os.path.join(target, 'aar', name), classes_dir)
            if aars == 'aars':
                if res:
                    res_dirs.append(res)
                if package and package not in packages and package != 'xyz.netfly':
                    packages.append(package)

    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'resources.ap_')
    cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-S', os.path.join(base, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(packages), '-J', r_dir, '-F', apk]
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        f.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
        f.write('android_custom_package=xyz.netfly\n')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % os.path.abspath(assets))


if __name__ == '__main__':
    main()
