#!/usr/bin/env python3
"""Makes an AAR's res/ readable by Debian's aapt (aapt1, API 29): <id name=x/> becomes <item type="id">,
android: attributes lose their format (they are only referenced), AAPT2 macros are expanded, ids named
before they are declared are declared where named, and folders for API levels past 29 are dropped."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))
macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for path in files:
    if '/values' not in path:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'"@id/', '"@+id/', text)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
        continue
    text = open(path, encoding='utf-8').read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr\b([^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")', r'<attr\1\2', new)
    new = re.sub(r'(<attr\b[^>]*name="android:[^"]*")\s+format="[^"]*"', r'\1', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
if macros:
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = text
        for _ in range(5):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
