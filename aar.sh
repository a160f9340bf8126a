#!/bin/sh
# Run by Maven in generate-sources (see pom.xml), from the project directory:
#   sh aar.sh <target dir>
# maven-dependency-plugin has copied the AARs to <target>/aar/main and <target>/aar/test.
# Needs Debian's aapt, android-framework-res and unzip.
set -eu
T=$1
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] ||
  { echo "aar.sh: needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
# The compiled sources: src/main/java and stubs/, less each path (a file, or a folder ending in /)
# listed in build-exclude.txt (lines starting with # are comments)
rm -rf "$T/src"; mkdir -p "$T/src"
EXCL=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build-exclude.txt)
for root in src/main/java stubs; do
  [ -d $root ] || continue
  (cd $root && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    skip=""
    for e in $EXCL; do case "$e" in */) case "$f" in "$e"*) skip=1;; esac;; "$f") skip=1;; esac; done
    [ -n "$skip" ] || { mkdir -p "$T/src/$(dirname "$f")"; cp "$root/$f" "$T/src/$f"; }
  done
done
RES="" PKGS=""
for scope in main test; do
  out=$T/classes; [ $scope = main ] || out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      # aapt1 knows neither <id name=".."/> nor API 31's android:lStar (framework-res is API 29)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
      RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  done
done
# R classes of the project's own resource packages, which share the app's resources
PKGS="$PKGS:com.pelreno.touchinput.controller"
# The manifest Robolectric parses (from the resource apk): the app's, plus the activity that
# ui-test-manifest would merge in so that createComposeRule() can start a ComponentActivity.
mkdir -p "$T/manifest" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools"
sed 's|</application>|<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>|' \
  src/main/AndroidManifest.xml > "$T/manifest/AndroidManifest.xml"
# R for the app and for every AAR package (all with the same ids), and the resource apk (with
# src/test/assets: small archives standing in for the Flutter app's bundled assets, for runs)
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" \
  -M "$T/manifest/AndroidManifest.xml" -S src/main/res $RES -I $FW \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_" $( [ -d src/test/assets ] && echo -A src/test/assets )
# Robolectric reads this from the test class path (as with AGP's includeAndroidResources)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/manifest/AndroidManifest.xml
android_custom_package=$PKG
EOP
