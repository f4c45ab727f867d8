#!/usr/bin/env bash
# Run by Maven (phase generate-sources): copies src/main/java and stubs/lib into target/staged-src, less
# every path listed in build/not-built.txt (one path a line below src/main/java, a folder or a file;
# '#' starts a comment). kotlinc and javac compile target/staged-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/staged-src
rm -rf $T && mkdir -p $T
cp -r src/main/java/. $T/
[ ! -d stubs/lib ] || cp -r stubs/lib/. $T/
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/not-built.txt | while read -r p; do
  [ -z "$p" ] || rm -rf "$T/$p"
done
echo "stage-src: $(find $T -name '*.kt' -o -name '*.java' | wc -l) source files"
