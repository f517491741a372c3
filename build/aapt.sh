#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars (and $1/aars-test), puts their classes on the class
# path and links the app's resources with theirs through Debian's aapt: R for the app and for each
# library package that has resources.
set -euo pipefail
t=$1
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
shopt -s nullglob
unpack() { # aar, class output
  local d=$t/aar/$(basename "$1" .aar)
  if [[ ! -d $d ]]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$1")
    [[ -f $d/res/values/values.xml ]] && sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
  fi
  [[ -f $d/classes.jar ]] && (cd "$2" && jar xf "$d/classes.jar")
  dir=$d
}
for a in "$t"/aars-test/*.aar; do unpack "$a" "$t/test-classes"; done
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  unpack "$a" "$t/classes"
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  [[ -s $dir/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
r=$t/generated-sources/r/dk/telnera/minkpolice/R.java
old=$(md5sum < "$r" 2>/dev/null || true)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" ${extra:+--extra-packages "$extra"}
# javac inlines R's constants: when R changes, the app's classes are compiled anew
[[ $(md5sum < "$r") == "$old" ]] || rm -rf "$t/classes/dk"
