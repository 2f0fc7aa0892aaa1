#!/usr/bin/env bash
# The resource step: one call of Debian's aapt makes the R classes (the app's package, its
# modules' packages and every AAR's) and the binary resource package that Robolectric loads.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
aar=$root/aars/target/aar
out=$app/target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
packages=com.ralvanix.assist:com.ralvanix.assist.base:com.ralvanix.assist.baseui:com.ralvanix.assist.battery:com.ralvanix.assist.wifi:com.jalvator.ads
res=(-S "$root/src/main/res")
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$packages" -F "$out/app.ap_"
