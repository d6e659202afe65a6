#!/bin/bash
# Unpacks the AAR dependencies (copied to target/aar by maven-dependency-plugin) so that their
# classes reach target/classes, and runs Debian's aapt over the app's and the AARs' resources to
# make R (target/aapt/gen) and the resource apk that Robolectric reads (target/aapt/resources.ap_).
set -e
FRAMEWORK_RES=$1
T=target
rm -rf $T/aar-x $T/classes $T/aapt
mkdir -p $T/aar-x $T/classes $T/aapt/gen
packages=()
resdirs=()
for aar in $T/aar/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads neither <id name=".."/> nor android:lStar (not in the framework it links to).
    find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --custom-package com.videochat.jgnchat \
  ${extra:+--extra-packages $extra} \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK_RES" -J $T/aapt/gen -F $T/aapt/resources.ap_
