"""Builds the app's resources for Robolectric, run by Maven from the project's root.

Unpacks the AARs that Maven copied to target/aars (their classes into target/classes), pins every
resource the app defines to the id the committed R.java gives it, runs Debian's aapt over the
app's and the AARs' resources into target/resources.apk (with the assets and the game zip), and
writes the libraries' R classes to target/r. aapt1 only accepts attr as type 0x01, while R.java
gives anim 0x01: anim is built as 0x02 and the two type ids are swapped afterwards.
"""
import glob, os, re, shutil, struct, subprocess, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def fresh(d):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
    return d


def swap(v):
    """Swaps the app package's type ids 0x01 and 0x02 in a resource id."""
    return v ^ 0x30000 if v >> 24 == 0x7f and (v >> 16) & 0xff in (1, 2) else v


def unpack_aars():
    res, packages = [], []
    for aar in sorted(glob.glob(T + '/aars/*.aar')):
        d = T + '/aar/' + os.path.basename(aar)[:-4]
        zipfile.ZipFile(aar).extractall(d)
        for jar in [d + '/classes.jar'] + glob.glob(d + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(T + '/classes', [n for n in z.namelist()
                                                  if not n.startswith('META-INF') and 'module-info' not in n])
        if os.path.isdir(d + '/res'):
            for f in glob.glob(d + '/res/**/*.xml', recursive=True):
                s = open(f, encoding='utf-8').read()
                t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:',
                           s.replace('<id name=', '<item type="id" name='))
                if t != s:
                    open(f, 'w', encoding='utf-8').write(t)
            res.append(d + '/res')
        if os.path.exists(d + '/R.txt') and os.path.getsize(d + '/R.txt'):
            packages.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
    return res, packages


def pin_app_resources():
    """Copies src/main/res to target/res with a public.xml giving each resource R.java's id."""
    shutil.rmtree(T + '/res', ignore_errors=True)
    shutil.copytree('src/main/res', T + '/res')
    text = ''.join(open(f, encoding='utf-8').read() for f in glob.glob(T + '/res/*/*.xml'))
    rjava = open('src/main/java/com/lanvilio/fcutter/R.java').read()
    lines = []
    for kind, body in re.findall(r'class (\w+) \{(.*?)\n    \}', rjava, re.S):
        for name, value in re.findall(r'int (\w+) = (\d+);', body):
            if kind == 'style':
                name = name.replace('_', '.')
            if kind == 'id':
                defined = '@+id/%s"' % name in text
            elif kind in ('array', 'color', 'string', 'style'):
                defined = re.search(r'<%s\b[^>]*name="%s"' % (kind, re.escape(name)), text)
            else:
                defined = glob.glob('%s/res/%s*/%s.*' % (T, kind, name))
            if defined:
                value = int(value) if kind != 'anim' else swap(int(value))
                lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    with open(T + '/res/values/public.xml', 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(lines))


def declare_ids(dirs):
    """aapt1 refuses an @id used before its @+id: declares every @+id of every res dir first."""
    ids = set()
    for d in dirs:
        for f in glob.glob(d + '/**/*.xml', recursive=True):
            ids.update(re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()))
    os.makedirs(fresh(T + '/ids') + '/values')
    with open(T + '/ids/values/ids.xml', 'w') as f:
        f.write('<resources>%s</resources>\n' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))


def assets():
    shutil.rmtree(T + '/assets', ignore_errors=True)
    shutil.copytree('src/main/assets', T + '/assets')
    with zipfile.ZipFile(T + '/assets/fruit_game_cutter2.zip', 'w', zipfile.ZIP_DEFLATED) as z:
        for f in glob.glob('src/main/game/*'):
            z.write(f, os.path.basename(f))


def value(b, o):
    """Swaps the id in the Res_value at o when it is a reference or an attribute."""
    if b[o + 3] in (1, 2, 7, 8):
        swap_at(b, o + 4)


def swap_at(b, o):
    struct.pack_into('<I', b, o, swap(struct.unpack_from('<I', b, o)[0]))


def chunks(b, start, end):
    while start < end:
        kind, header, size = struct.unpack_from('<HHI', b, start)
        yield start, kind, header, size
        start += size


def swap_table(b):
    for p, kind, header, size in chunks(b, 12, len(b)):
        if kind != 0x200:
            continue
        pool = p + struct.unpack_from('<I', b, p + 268)[0]
        first, second = struct.unpack_from('<II', b, pool + 28)
        struct.pack_into('<II', b, pool + 28, second, first)
        for c, ckind, cheader, _ in chunks(b, p + header, p + size):
            if ckind in (0x201, 0x202) and b[c + 8] in (1, 2):
                b[c + 8] ^= 3
            if ckind != 0x201:
                continue
            count, entries = struct.unpack_from('<II', b, c + 12)
            for i in range(count):
                off = struct.unpack_from('<I', b, c + cheader + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = c + entries + off
                esize, flags = struct.unpack_from('<HH', b, e)
                if flags & 1:
                    swap_at(b, e + 8)
                    for m in range(struct.unpack_from('<I', b, e + 12)[0]):
                        swap_at(b, e + esize + 12 * m)
                        value(b, e + esize + 12 * m + 4)
                else:
                    value(b, e + esize)


def swap_xml(b):
    for c, kind, header, size in chunks(b, 8, len(b)):
        if kind == 0x180:
            for o in range(c + header, c + size, 4):
                swap_at(b, o)
        elif kind == 0x102:
            ext = c + header
            start, asize, count = struct.unpack_from('<HHH', b, ext + 8)
            for i in range(count):
                value(b, ext + start + asize * i + 12)
        elif kind == 0x104:
            value(b, c + header + 4)


def swap_apk(apk):
    with zipfile.ZipFile(apk) as z:
        entries = [(i, bytearray(z.read(i))) for i in z.infolist()]
    for info, data in entries:
        if info.filename == 'resources.arsc':
            swap_table(data)
        elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
            swap_xml(data)
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in entries:
            z.writestr(info, bytes(data))


def main():
    fresh(T + '/aar')
    os.makedirs(T + '/classes', exist_ok=True)
    res, packages = unpack_aars()
    pin_app_resources()
    declare_ids([T + '/res'] + res)
    assets()
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-A', T + '/assets', '-I', FRAMEWORK, '-F', T + '/resources.apk', '-J', fresh(T + '/r'),
               '--extra-packages', ':'.join(packages)]
    for d in [T + '/res'] + res + [T + '/ids']:
        command += ['-S', d]
    subprocess.run(command, check=True)
    os.remove(T + '/r/com/lanvilio/fcutter/R.java')
    for f in glob.glob(T + '/r/**/R.java', recursive=True):
        s = open(f).read()
        open(f, 'w').write(re.sub(r'0x7f0([12])', lambda m: '0x7f0' + '21'[int(m.group(1)) - 1], s))
    swap_apk(T + '/resources.apk')


main()
