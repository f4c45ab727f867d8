#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin wrote
# target/aar-main.txt and target/aar-test.txt (':'-separated .aar paths in class-path order).
# 1. classes.jar (+ libs/*.jar) of each AAR -> target/classes, or target/test-classes if test-only.
# 2. aapt v1 links src/main/res + every AAR's res (first -S wins) against API 29 framework-res.apk
#    -> target/resources.ap_ (read by Robolectric) and R classes for the app, com.lorlezo.shared and every
#    AAR package; build/pins.py pins each name of the committed R pieces at its number.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target B=build FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
# Up to date: same AAR list and no input newer than the last run (mvn clean after changing dependencies).
if cmp -s $T/aar-test.txt $T/android-res.done && [ -f $T/resources.ap_ ] &&
   [ -z "$(find src/main/res src/main/AndroidManifest.xml $B src/main/java/com/lorlezo/shared/R*.java src/main/java/com/lorlezo/mobile/zanli/R*.java -newer $T/android-res.done -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf $T/aar $T/app-res $T/generated-sources/aapt $T/android-res.done && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt
# Framework resources newer than API 29 (android:lStar, @android:color/system_*) at their real ids, as a second -I.
aapt package -f -x -M $B/framework-extra/AndroidManifest.xml -S $B/framework-extra/res -F $T/framework-extra.apk
main=$(tr ':' '\n' <$T/aar-main.txt) res=() n=0; declare -A rpk
for f in $(tr ':' '\n' <$T/aar-test.txt); do
  n=$((n+1)) d=$T/aar/$(printf %03d $n)-$(basename "$f" .aar)
  unzip -qqo "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? = 11 ]
  if grep -qxF "$f" <<<"$main"; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -d $out; done
  [ $out = $T/classes ] || continue
  if [ -d "$d/res" ]; then
    # Rewrite what only aapt2 accepts into aapt v1 forms (see build-recipe.md):
    grep -rlE '<id name=|<attr format="[^"]*" name="android:|%</dimen>' "$d/res" | xargs -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' || :
    # aapt2 <macro>s (material 1.9+): substitute the text, drop the definitions.
    if grep -q '<macro ' "$d/res/values/values.xml" 2>/dev/null; then
      sed -nE 's#^\s*<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1(["<[:space:]])|\2\\1|g#p' "$d/res/values/values.xml" >"$d/macros.sed"
      grep -rl '@macro/' "$d/res" | xargs sed -i -E -f "$d/macros.sed" -e '/^\s*<macro /d'
    fi
    # aapt v1 wants an id declared before a file refers to it; aapt2 does not.
    grep -rl '"@id/' "$d/res" --include=*.xml --exclude-dir='values*' | xargs -r sed -i 's#"@id/#"@+id/#g' || :
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then rpk[$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)]=1; fi
done
# aapt v1 aborts unless attr is type 0x01 ("First type is not attr!"). Link with attr's pinned type
# and 0x01 exchanged in a copy of public.xml, then swap them back in the apk and generated R.java.
cp -r src/main/res $T/app-res
python3 $B/pins.py $T/app-res $(printf '%s\n' "${res[@]}" | grep -v '^-S$')
A=$(sed -nE 's/.*type="attr".*id="0x7f([0-9a-f]{2}).*/\1/p' $T/app-res/values/public.xml 2>/dev/null | head -1)
[ -z "$A" ] || [ "$A" = 01 ] || sed -i -E -e "/type=\"attr\"/ s/id=\"0x7f$A/id=\"0x7f01/" \
  -e "/type=\"attr\"/! s/id=\"0x7f01/id=\"0x7f$A/" $T/app-res/values/public.xml
pk=$(printf '%s\n' com.lorlezo.mobile.zanli com.lorlezo.shared "${!rpk[@]}") extra=$(tail -n +2 <<<"$pk" | paste -sd:)
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FW" -I $T/framework-extra.apk -S $T/app-res "${res[@]}" -F $T/resources.ap_ \
  -J $T/generated-sources/aapt -m --custom-package "$(head -1 <<<"$pk")" ${extra:+--extra-packages "$extra"} \
  2> >(grep -vE '^ResourceType W|^pins:|Package not found for resource #0101|has no default translation' >&2)  # noise
if [ -n "$A" ] && [ "$A" != 01 ]; then
  java $B/ResTypeSwap.java $T/resources.ap_ 0x01 0x$A
  find $T/generated-sources/aapt -name R.java | xargs sed -i -E \
    -e "s/0x7f01([0-9a-f]{4})/0x7fXX\1/g" -e "s/0x7f$A([0-9a-f]{4})/0x7f01\1/g" -e "s/0x7fXX/0x7f$A/g"
fi
# The app, com.lorlezo.shared and each AAR package get an R with every symbol of the linked table (like AGP 1-2 did; a superset of
# AGP's transitive R). Compiled here, so kotlinc never parses these large sources.
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/aapt -name R.java)
cp $T/aar-test.txt $T/android-res.done
echo "android-res: ${#rpk[@]} R packages, $((${#res[@]}/2)) AAR res dirs -> $T/resources.ap_"
