#!/usr/bin/env bash
# Rewrites AAR resources (already copied under $1) so that Debian's aapt (aapt1, Android 10)
# linking against the API 29 framework-res.apk accepts them.  Writes "<styleable> <attr>" lines
# for every removed android:<attr> styleable entry to $2, so that the caller can add the
# R.styleable.<styleable>_android_<attr> fields the library code still references.
set -euo pipefail
DIR=$1; REMOVED=$2
# framework attributes newer than API 29 that AndroidX declares/uses
NEW_ATTRS='lStar'
: > "$REMOVED"
# resources for API 30 and newer name framework resources that the API 29 framework-res lacks
find "$DIR" -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
find "$DIR" -path '*/values*/*.xml' -type f | while read -r f; do
  # aapt2-only <id name="x"/> syntax -> <item type="id">
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' "$f"
  # aapt1 takes a percentage only as a typed fraction (material 1.12's corner sizes)
  sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "$f"
  # a styleable may not give a framework attribute a format again (constraintlayout 2.1.4)
  sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$f"
  if grep -qE "android:($NEW_ATTRS)\"" "$f"; then
    awk -v re="android:($NEW_ATTRS)\"" -v out="$REMOVED" '
      /<declare-styleable / { match($0, /name="[^"]+"/); s = substr($0, RSTART+6, RLENGTH-7) }
      /<\/declare-styleable>/ { s = "" }
      $0 ~ re && /<attr / { match($0, /android:[A-Za-z]+/); print s, substr($0, RSTART+8, RLENGTH-8) >> out; next }
      $0 ~ re && /<item / { next }
      { print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  fi
done
sort -u -o "$REMOVED" "$REMOVED"
# aapt1 needs an id declared before its first use: every layout reference declares it
find "$DIR" -path '*/layout*/*.xml' -type f -exec sed -i 's#"@id/#"@+id/#g' {} +
# aapt2-only <macro name="m">value</macro> (material 1.12): substitute each @macro/m use by its value, drop the macros
python3 - "$DIR" <<'PY'
import os, re, sys
root = sys.argv[1]; macros = {}; files = []
for d, _, fs in os.walk(root):
    files += [os.path.join(d, f) for f in fs if f.endswith('.xml')]
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[m.group(1)] = m.group(2).strip()
for f in files:
    t = open(f, encoding='utf-8').read()
    if '@macro/' not in t and '<macro' not in t:
        continue
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    open(f, 'w', encoding='utf-8').write(t)
PY
