#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs that
# maven-dependency-plugin copied to target/aar (classes onto the class path,
# resources for aapt), then has Debian's aapt make R and the resource table.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/unpacked"

res_args=()
packages=(me.garsavio.GarsavioDoctorCommon)
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  case "$name" in
    monitor-*|espresso-idling-resource-*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  unzip -q -o "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
