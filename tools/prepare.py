#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): prepares what the Android Gradle plugin would.

1. Unzips each AAR that dependency:copy-dependencies put in target/aar-files into
   target/aars/<artifact>-<version>/ (an empty classes.jar where the AAR has none).
2. Stages the AARs' res folders (aapt v1 fixes: <id name> tags, android:lStar) and runs
   Debian's aapt: R classes for the app and the libraries, and the resource table.
3. Writes the Robolectric test config (manifest with the ui-test activity, resource apk, package).
4. Copies the app files that tools/sources/*.txt select into target/app-src, the folder that the
   compilers read.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unzip_aars():
    out = os.path.join(T, 'aars')
    for aar in sorted(glob.glob(os.path.join(T, 'aar-files', '*.aar'))):
        dest = os.path.join(out, os.path.basename(aar)[:-4])
        if os.path.exists(os.path.join(dest, 'classes.jar')):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        jar = os.path.join(dest, 'classes.jar')
        if not os.path.exists(jar):
            with zipfile.ZipFile(jar, 'w') as z:
                z.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
    return out


def stage_res(aars):
    staged, packages = [], []
    root = os.path.join(T, 'aar-res')
    shutil.rmtree(root, ignore_errors=True)
    for d in sorted(os.listdir(aars)):
        src = os.path.join(aars, d)
        rtxt = os.path.join(src, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(src, 'AndroidManifest.xml')).read()).group(1)
            if pkg not in packages:
                packages.append(pkg)
        res = os.path.join(src, 'res')
        if not os.path.isdir(res) or not any(os.scandir(res)):
            continue
        dst = os.path.join(root, d)
        shutil.copytree(res, dst)
        for f in glob.glob(os.path.join(dst, 'values*', '*.xml')):
            text = open(f, encoding='utf-8').read()
            fixed = re.sub(r'<id name=', '<item type="id" name=', text)
            fixed = re.sub(r'<item type="id" (name="[^"]*")\s*/>', r'<item type="id" \1/>', fixed)
            fixed = '\n'.join(l for l in fixed.split('\n') if 'android:lStar' not in l)
            if fixed != text:
                open(f, 'w', encoding='utf-8').write(fixed)
        staged.append(dst)
    return staged, packages


def aapt(staged, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(T, 'resources.apk')
    # Robolectric's view of the merged manifest: the app's, plus the activity that ui-test hosts.
    # Robolectric reads the activities from the resource apk, so aapt packages this one.
    text = open(manifest, encoding='utf-8').read()
    test_manifest = os.path.join(T, 'test-manifest', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(test_manifest), exist_ok=True)
    open(test_manifest, 'w', encoding='utf-8').write(text.replace(
        '</application>', '    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', test_manifest, '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for s in staged:
        cmd += ['-S', s]
    cmd += ['--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)
    package = re.search(r'package="([^"]+)"', text).group(1)
    conf = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(conf), exist_ok=True)
    open(conf, 'w').write(f'android_merged_manifest={test_manifest}\nandroid_resource_apk={apk}\n'
                          f'android_custom_package={package}\n')


def glob_re(pattern):
    return re.compile(''.join('.*' if part == '**' else '[^/]*' if part == '*' else re.escape(part)
                              for part in re.split(r'(\*\*|\*)', pattern)))


def copy_sources():
    """tools/sources/*.txt (one file an area): one glob a line, relative to src/main/java (* within a folder, ** across
    folders); a line starting with ! takes files out again. # starts a comment."""
    base = os.path.join(ROOT, 'src', 'main', 'java')
    inc, exc = [], []
    for listing in sorted(glob.glob(os.path.join(ROOT, 'tools', 'sources', '*.txt'))):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                (exc if line.startswith('!') else inc).append(line.lstrip('!'))
    inc, exc = [glob_re(p) for p in inc], [glob_re(p) for p in exc]
    files = []
    for dirpath, _, names in os.walk(base):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), base)
            if any(p.fullmatch(rel) for p in inc) and not any(p.fullmatch(rel) for p in exc):
                files.append(rel)
    out = os.path.join(T, 'app-src')
    # Every build compiles the whole selection afresh: no class of an earlier selection may linger.
    for d in (out, os.path.join(T, 'classes'), os.path.join(T, 'test-classes')):
        shutil.rmtree(d, ignore_errors=True)
    for rel in files:
        os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
        shutil.copy2(os.path.join(base, rel), os.path.join(out, rel))
    print(f'prepare: {len(files)} app files in the build')


if __name__ == '__main__':
    aars = unzip_aars()
    staged, packages = stage_res(aars)
    copy_sources()
    aapt(staged, packages)
