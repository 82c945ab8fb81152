#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (it can't put an .aar on a classpath) and runs Debian's aapt once.
# Main-scope AARs: classes into target/classes, resources into the aapt run. Test-only AARs: classes into
# target/test-aar-classes, which surefire adds. Makes R for the app, each library and com.zt.lib (and its R2).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
out=$target/aars
gen=$target/generated-sources/aapt
mkdir -p "$out" "$target/classes" "$target/test-aar-classes" "$gen"
res=(-S "$base/src/main/res")
pkgs=com.zt.lib
unpack() { # aar, classes dir
    local dir=$out/$(basename "$1" .aar)
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; }
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}
main=$(tr ':' '\n' < "$target/aars-main.txt")
for aar in $main; do
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
    grep -qxF "$aar" <<< "$main" || unpack "$aar" "$target/test-aar-classes" > /dev/null
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$pkgs"
sed 's/\bclass R\b/class R2/' "$gen/com/zt/lib/R.java" > "$gen/com/zt/lib/R2.java"
