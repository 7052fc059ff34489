#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar (and target/aar-test) on the class path, and
# links the app's resources with theirs through Debian's aapt into R classes and a resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for dir in aar aar-test; do
  out="$t/classes"; [ "$dir" = aar-test ] && out="$t/test-classes"
  for a in "$t/$dir"/*.aar; do
    [ -e "$a" ] || continue
    x="$t/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
    if [ "$dir" = aar ]; then
      [ -d "$x/res" ] && res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
