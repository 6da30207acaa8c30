#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (exec-maven-plugin).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar go
   into target/classes, its res/ into target/aar-res/<name> (patched for Debian's aapt v1).
2. Runs aapt over src/main/res and the AARs' res: R.java for the app, its library packages and every AAR.
3. Writes BuildConfig for com.dalvalix.android and com.dalvalix.presentation.
4. Lays target/src-build: src/main/java and stubs/java, less the files named in build/excluded.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
SRC_BUILD = os.path.join(TARGET, 'src-build')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_PACKAGES = ['com.dalvalix.core', 'com.dalvalix.presentation', 'com.dalvalix.roomlauncher']


def unpack_aars():
    packages = []
    res_dirs = []
    os.makedirs(CLASSES, exist_ok=True)
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not name.endswith('.aar'):
            continue
        base = name[:-4]
        with zipfile.ZipFile(os.path.join(AARS, name)) as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar_path = os.path.join(TARGET, 'aar-jars', base + '-' + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                    with open(jar_path, 'wb') as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(jar_path) as jar:
                        for item in jar.namelist():
                            if item.endswith('/') or (item.startswith('META-INF/') and not item.endswith('.kotlin_module')):
                                continue
                            jar.extract(item, CLASSES)
            res_entries = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            if res_entries:
                out = os.path.join(AAR_RES, base)
                if os.path.isdir(out):
                    shutil.rmtree(out)
                for entry in res_entries:
                    aar.extract(entry, out)
                patch_res(os.path.join(out, 'res'))
                res_dirs.append(os.path.join(out, 'res'))
            packages.append(pkg)
    return packages, res_dirs


def patch_res(res):
    """aapt v1 rejects three aapt2-era constructs."""
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', new)
            new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            if os.path.basename(folder).startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def run_aapt(packages, res_dirs):
    gen = os.path.join(TARGET, 'generated-sources', 'aapt')
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    extra = sorted(set(OWN_PACKAGES + [p for p in packages if p != 'com.dalvalix.android']))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'app.ap_'),
            '--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    # core's compiled code reads ColorStateListItem_android_lStar, which aapt v1 cannot declare
    for folder, _, files in os.walk(gen):
        for f in files:
            if f != 'R.java':
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);', text)
            if m and 'ColorStateListItem_android_lStar' not in text:
                text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar=%s;'
                                    % (m.group(1) or '', m.group(2)))
                open(path, 'w', encoding='utf-8').write(text)
    return gen


BUILD_CONFIG = {
    'com.dalvalix.android': {
        'DEBUG': 'false', 'APPLICATION_ID': '"com.dalvalix.android"', 'BUILD_TYPE': '"release"',
        'FLAVOR': '"production"', 'VERSION_CODE': '254', 'VERSION_NAME': '"10.0.0"',
        'RATING_ENABLED': 'true', 'SHARE_MEETING_ENABLED': 'true', 'USE_HIGH_RES': 'true',
    },
    'com.dalvalix.presentation': {
        'DEBUG': 'false', 'LIBRARY_PACKAGE_NAME': '"com.dalvalix.presentation"', 'BUILD_TYPE': '"release"',
        'MEETING_CARD_ENABLED': 'true',
    },
}


def write_build_config(gen):
    for pkg, fields in BUILD_CONFIG.items():
        folder = os.path.join(gen, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        lines = ['package %s;' % pkg, '', 'public final class BuildConfig {']
        for name, value in fields.items():
            kind = 'boolean' if value in ('true', 'false') else 'int' if value.isdigit() else 'String'
            lines.append('  public static final %s %s = %s;' % (kind, name, value))
        lines.append('}')
        open(os.path.join(folder, 'BuildConfig.java'), 'w').write('\n'.join(lines) + '\n')


def lay_sources(gen):
    excluded = set()
    with open(os.path.join(ROOT, 'build', 'excluded.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    if os.path.isdir(SRC_BUILD):
        shutil.rmtree(SRC_BUILD)
    for base in [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs', 'java'), gen]:
        for folder, _, files in os.walk(base):
            for f in files:
                src = os.path.join(folder, f)
                rel = os.path.relpath(src, base)
                if base.endswith(os.path.join('src', 'main', 'java')) and rel in excluded:
                    continue
                if not (f.endswith('.java') or f.endswith('.kt')):
                    continue
                dst = os.path.join(SRC_BUILD, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.link(src, dst) if base != gen else shutil.copy(src, dst)


def write_hosts():
    """The setting that points the app at this machine: every host the environments name maps to the loopback."""
    hosts_src = os.path.join(ROOT, 'stubs', 'hosts')
    if os.path.isfile(hosts_src):
        # STANDIN_LOOPBACK (say 127.0.0.2) lets builds in other worktrees run their stand-ins side by side
        text = open(hosts_src, encoding='utf-8').read()
        with open(os.path.join(TARGET, 'hosts'), 'w', encoding='utf-8') as out:
            out.write(text.replace('127.0.0.1 ', os.environ.get('STANDIN_LOOPBACK', '127.0.0.1') + ' '))
        make_certificate(hosts_src)


def make_certificate(hosts_src):
    """A key pair for the stand-in backend, with every host of stubs/hosts as a subject alternative name, in
    target/standin/server.p12; its certificate alone in target/standin/truststore.p12 (javax.net.ssl.trustStore).
    Made again only when stubs/hosts changes."""
    out = os.path.join(TARGET, 'standin')
    server, trust, cert = (os.path.join(out, n) for n in ('server.p12', 'truststore.p12', 'server.crt'))
    if os.path.isfile(trust) and os.path.getmtime(trust) >= os.path.getmtime(hosts_src):
        return
    if os.path.isdir(out):
        shutil.rmtree(out)
    os.makedirs(out)
    hosts = []
    for line in open(hosts_src, encoding='utf-8'):
        fields = line.split('#', 1)[0].split()
        hosts += [h for h in fields[1:] if h not in hosts]
    java_home = os.environ.get('JAVA_HOME')
    keytool = os.path.join(java_home, 'bin', 'keytool') if java_home else None
    if not keytool or not os.path.isfile(keytool):
        java = shutil.which('java')
        beside_java = os.path.join(os.path.dirname(os.path.realpath(java)), 'keytool') if java else None
        keytool = shutil.which('keytool') or beside_java
    common = ['-storetype', 'PKCS12', '-storepass', 'changeit']
    subprocess.run([keytool, '-genkeypair', '-alias', 'standin', '-keyalg', 'RSA', '-keysize', '2048',
                    '-validity', '3650', '-dname', 'CN=stand-in backend', '-keystore', server,
                    '-ext', 'SAN=' + ','.join('dns:' + h for h in hosts)] + common, check=True)
    subprocess.run([keytool, '-exportcert', '-rfc', '-alias', 'standin', '-keystore', server, '-file', cert]
                   + common, check=True)
    subprocess.run([keytool, '-importcert', '-noprompt', '-alias', 'standin', '-file', cert,
                    '-keystore', trust] + common, check=True)


if __name__ == '__main__':
    packages, res_dirs = unpack_aars()
    gen = run_aapt(packages, res_dirs)
    write_build_config(gen)
    lay_sources(gen)
    write_hosts()
