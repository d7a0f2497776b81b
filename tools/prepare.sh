#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs onto the classpath, builds R with Debian's aapt and the
# protobuf classes with protoc, lays out the sources to compile (src/main/java less pending-sources.txt)
# and writes Robolectric's test config.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-x" "$t/aar-classes" "$t/aar-test-classes" "$t/generated-sources/aapt"

# 1. AARs: classes onto the classpath, resources gathered for aapt.
resdirs=(); pkgs=()
unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
      # Kotlin module files of two AARs may share a name (rxbinding 3 and 4): keep each under its AAR's name too.
      [ -f "$d/classes.jar" ] && for m in $(unzip -Z1 "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
        unzip -p "$d/classes.jar" "$m" > "$2/META-INF/$(basename "$d")-$(basename "$m")"; done
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
      [ -d "$d/res" ] && python3 "$root/tools/fix-aar-res.py" "$d/res"
    fi
    if [ -d "$d/res" ] && [ "$2" = "$t/aar-classes" ]; then
      resdirs+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$t/aar/main" "$t/aar-classes"
unpack "$t/aar/test" "$t/aar-test-classes"
cp -rn "$t/aar-classes/." "$t/classes/"
cp -rn "$t/aar-test-classes/." "$t/test-classes/"

# 2. android: attributes newer than Debian's framework-res (API 29), with their real ids.
shim=$t/aapt-shim
if [ ! -f "$shim/shim.apk" ]; then
  mkdir -p "$shim/res/values"
  cat > "$shim/AndroidManifest.xml" <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
  cat > "$shim/res/values/attrs.xml" <<'X'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
  aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -I "$fw" -F "$shim/shim.apk" >/dev/null 2>&1
fi

# 3. R for the app and each AAR package, and the resource apk Robolectric reads.
extra=$(IFS=:; echo "${pkgs[*]}"):com.britetia.csmlib:com.dream.calljar
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resdirs[@]}" -A "$root/src/main/assets" -I "$fw" -I "$shim/shim.apk" \
  --extra-packages "$extra" -J "$t/generated-sources/aapt" -F "$t/resources.ap_" 2>&1 \
  | grep -v -e 'entry count inconsistent' -e '^warning' >&2 || true
[ -f "$t/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4. NorvivexProto from its schema.
rm -rf "$t/generated-sources/protobuf"; mkdir -p "$t/generated-sources/protobuf"
protoc --java_out="$t/generated-sources/protobuf" -I "$root/src/main/proto" "$root"/src/main/proto/*.proto

# 5. The sources to compile: src/main/java less the files still pending.
rm -rf "$t/src"; mkdir -p "$t/src"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | sort > "$t/all-sources.txt"
grep -v -e '^#' -e '^$' "$root/pending-sources.txt" 2>/dev/null | sed 's#^src/main/java/##' | sort > "$t/pending.txt" || true
comm -23 "$t/all-sources.txt" "$t/pending.txt" | while read -r f; do
  mkdir -p "$t/src/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$t/src/$f"
done

# 6. Robolectric's view of the app.
cat > "$t/test-classes/com/android/tools/test_config.properties" <<X
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.norvivex.flex.novatek
X

# 7. The Opus codec's JNI glue for this machine, over Debian's libopus (both on java.library.path in the tests).
mkdir -p "$t/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/libopus_codec.so" \
  "$root/src/main/c/opus_codec.c" -lopus
ln -sf "$(gcc -print-file-name=libopus.so)" "$t/native/libopus.so"
