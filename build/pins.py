#!/usr/bin/env python3
"""Turns the committed R pieces into aapt pins, so every name keeps its number in the linked table.
Usage: pins.py RES_DIR [LIBRARY_RES_DIR ...]  (a copy of src/main/res, then the AARs' res folders). Reads com/lorlezo/shared/R.java and the top-level
R$<type>.java pieces under src/main/java; writes RES_DIR/values/public.xml for each name that RES_DIR
or a library defines, and RES_DIR/values/ids.xml declaring the pinned ids (aapt v1 checks public.xml before layouts
add their @+id)."""
import glob, os, re, sys
res, libraries = sys.argv[1], sys.argv[2:]
src = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'java')
pieces = [os.path.join(src, 'com/lorlezo/shared/R.java')]
pieces += sorted(glob.glob(os.path.join(src, 'com/lorlezo/shared/R$*.java')))
pieces += sorted(glob.glob(os.path.join(src, 'com/lorlezo/mobile/zanli/R$*.java')))
FIELD = re.compile(r'public static int (\w+) = (0x[0-9a-fA-F]+|\d+);')
pins = {}                                    # (type, field name) -> number
for p in pieces:
    text = open(p, encoding='utf-8').read()
    top = re.search(r'R\$(\w+)\.java$', p)
    if top:
        if top.group(1) == 'styleable':
            # An attr that only a styleable array names: its number is the array slot of its index field.
            for array, values in re.findall(r'public static int\[\] (\w+) = (?:new int\[\])?\{([^}]*)\}', text):
                numbers = [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', values)]
                for attr, i in re.findall(r'public static int %s_(\w+) = (\d+);' % array, text):
                    if numbers[int(i)] >> 24 == 0x7f: pins.setdefault(('attr', attr), numbers[int(i)])
            continue
        blocks = [(top.group(1), text)]
    else:
        blocks = re.findall(r'class (\w+) \{(.*?)\n    \}', text, re.S)
    for typ, body in blocks:
        for name, num in FIELD.findall(body):
            pins[(typ, name)] = int(num, 0)
# What the resources define: (type, name as written); values files, file names and @+id.
defined, value_ids = set(), set()
for f in [f for d in [res] + libraries for f in glob.glob(os.path.join(d, '*', '*'))]:
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    if folder != 'values':
        defined.add((folder, os.path.basename(f).split('.')[0]))
    if not f.endswith('.xml'): continue
    text = open(f, encoding='utf-8').read()
    for m in re.finditer(r'"@\+id/(\w+)"|<(?:enum|flag) name="(\w+)"', text): defined.add(('id', m.group(1) or m.group(2)))
    if folder != 'values': continue
    for tag, name in re.findall(r'<(string|color|dimen|bool|integer|style|attr|drawable|string-array|integer-array|plurals)\s+[^>]*?name="([^"]+)"', text):
        if not name.startswith('android:'):
            defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name))
    for m in re.finditer(r'<item\s+(?:type="(\w+)"\s+name="([^"]+)"|name="([^"]+)"\s+type="(\w+)")', text):
        typ, name = m.group(1) or m.group(4), m.group(2) or m.group(3)
        defined.add((typ, name))
        if typ == 'id': value_ids.add(name)
by_field = {(t, n.replace('.', '_')): n for t, n in defined}
public, ids = [], []
for (typ, field), num in sorted(pins.items(), key=lambda kv: kv[1]):
    name = by_field.get((typ, field))
    if name is None: continue
    public.append(f'  <public type="{typ}" name="{name}" id="0x{num:08x}"/>')
    if typ == 'id' and name not in value_ids: ids.append(f'  <item type="id" name="{name}"/>')
os.makedirs(os.path.join(res, 'values'), exist_ok=True)
for fname, lines in (('public.xml', public), ('ids.xml', ids)):
    with open(os.path.join(res, 'values', fname), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
print(f'pins: {len(public)} of {len(pins)} names pinned')
