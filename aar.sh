#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar: their classes go to target/classes, and aapt
# makes R (target/r) and the resource apk (target/resources.ap_) from the app's res and theirs.
set -e
cd target
res=() pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [[ $p != androidx* && -d $d/res ]]; then res+=(-S "$d/res"); pkgs+=:$p; fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages "${pkgs#:}"
