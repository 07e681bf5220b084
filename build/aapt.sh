#!/usr/bin/env bash
# Makes R.java for the app and every unpacked AAR, plus the binary resources (.ap_). Run from app/.
set -euo pipefail
aars=../deps/target/aars
args=() pkgs=app.core:app:app.base:app.login:app.promotion:resources:styles
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=":$p"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J target/generated-sources/r -F target/app.ap_
