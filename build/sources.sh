#!/usr/bin/env bash
# Links the sources the build compiles into <build dir>/src-main: src/main/java minus the paths and
# globs of build/left-out.txt (relative to the project root; '*' spans folders), plus stubs/libs
# (stand-ins for libraries no registry serves).
# Usage: sources.sh <basedir> <build directory>
set -euo pipefail
shopt -s extglob
BASE=$1; OUT=$2/src-main
mapfile -t PATTERNS < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build/left-out.txt" | grep -v '^$' || true)
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
kept=0; left=0
while IFS= read -r f; do
  for p in "${PATTERNS[@]}"; do
    # shellcheck disable=SC2053
    if [[ $f == $p ]]; then left=$((left + 1)); continue 2; fi
  done
  rel=${f#src/main/java/}; rel=${rel#stubs/libs/}
  mkdir -p "$OUT/$(dirname "$rel")"
  ln -s "$BASE/$f" "$OUT/$rel"
  kept=$((kept + 1))
done < <(find src/main/java stubs/libs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort)
echo "sources: $kept compiled, $left left out (build/left-out.txt)"
