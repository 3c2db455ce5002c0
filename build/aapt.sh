#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the classes of every unpacked AAR into
# target/classes, makes R.java for the app and each library package with Debian's aapt, and writes
# the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
aars=$1 gen=$2 target=$3
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes
mkdir -p "$classes" "$gen" "$target/test-config/com/android/tools"

for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; fi
  done
done

args=() pkgs=()
for d in "$aars"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.core's attributes clash with support-compat's; its R still comes from this link
  if [ "$pkg" != androidx.core ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
# androidx.core's ids (ViewCompat reads them) come in without its clashing attributes
for d in "$aars"/androidx.core.core-*/; do
  mkdir -p "$target/androidx-core-ids/values"
  { echo '<resources>'; grep -o '<item name="[^"]*" type="id"/>' "$d/res/values/values.xml"; echo '</resources>'; } > "$target/androidx-core-ids/values/ids.xml"
  args+=(-S "$target/androidx-core-ids")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$base/src/main/assets"
r=$gen/job/hamgam/kaarix/R.java
before=$( { cat "$r" 2>/dev/null || true; } | md5sum)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$extra" -F "$target/resources.ap_"

# Resource ids are inlined where they are used: when they change, the app's classes are compiled again
if [ "$before" != "$(md5sum < "$r")" ]; then rm -rf "$classes/lanberio" "$classes/com/wang" "$classes/job" "$target/test-classes"; fi

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=job.hamgam.kaarix
PROPS
