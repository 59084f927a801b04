#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the AARs onto the class path, links the app's and the
# libraries' resources with Debian's aapt (R.java for every package, target/resources.ap_ for Robolectric), and
# links the compiled sources (src/main/java and stubs/, less the files build/excluded-sources.txt names) into target/src-main.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/aar-classes $T/aar $T/generated-sources/r

# 1. AARs: classes (and bundled jars) into target/aar-classes, resources rewritten to aapt 1's forms.
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/aar-classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  touch "$d/.done"
done

# target/classes starts from the AARs' classes alone, so that no class of a file now left out stays from an earlier build.
rm -rf $T/classes; cp -al $T/aar-classes $T/classes

# 2. The framework's resources (API 33, which aapt 1 can read) as the -I apk.
FW=$T/framework/framework-res.apk
if [ ! -f $FW ]; then
  rm -rf $T/framework/x; mkdir -p $T/framework/x
  unzip -qo $T/framework/framework.jar 'AndroidManifest.xml' 'resources.arsc' 'res/*' -d $T/framework/x
  (cd $T/framework/x && zip -qr0 ../framework-res.apk .)
fi

# 3. aapt: R.java for the app and each library package, and the resource apk.
RES=(-S src/main/res); PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
# aapt 1 refuses '=' in a provider authority, which DataProvider's (the code's encoded fallback) holds; the resource apk
# doesn't use the authority (Robolectric reads src/main/AndroidManifest.xml itself), so aapt gets a copy without the '='.
mkdir -p $T/aapt-manifest
sed -E 's#(android:authorities="[^"=]*)=+"#\1"#' src/main/AndroidManifest.xml > $T/aapt-manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M $T/aapt-manifest/AndroidManifest.xml \
  "${RES[@]}" -I $FW --extra-packages "$EXTRA" -F $T/resources.ap_

# 4. The sources that the build compiles.
rm -rf $T/src-main; mkdir -p $T/src-main
excl=$T/excluded.list   # the first word of each line of build/excluded-sources.txt (the rest says why)
awk '{print $1}' ${GARLAVIK_EXCLUDED:-build/excluded-sources.txt} > $excl
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \); [ ! -d ../../../stubs ] || (cd ../../../stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^#STUB#')) |
while read -r f; do
  if [[ $f == STUB* ]]; then src=$PWD/stubs/${f#STUB./}; f=${f#STUB}; else src=$PWD/src/main/java/${f#./}; fi
  grep -qxF "${f#./}" "$excl" 2>/dev/null && continue
  mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$src" "$T/src-main/$f"
done
