#!/usr/bin/env bash
# Android build steps that Maven has no plugin for.
#   main <basedir> <target> <framework-res.apk>
#     unpacks the AARs listed in target/aar-list.txt, fixes their resources up for aapt v1, runs aapt over
#     src/main/res and the AARs' res, and writes the app's R plus a small R for each library package.
#   test <basedir> <target>
#     unpacks the test-only AARs (target/aar-list-all.txt less target/aar-list.txt) into target/test-aars.
set -euo pipefail
mode=$1 base=$2 target=$3
app_pkg=com.velbera.qngj_commercial

unpack() { # <aar> <dir>
    local name; name=$(basename "$1" .aar)
    if [ ! -d "$2/$name" ]; then
        mkdir -p "$2/$name"
        unzip -q -o "$1" -d "$2/$name"
        fixup_res "$2/$name/res"
    fi
}

# aapt2-only forms that aapt v1 rejects.
fixup_res() {
    [ -d "$1" ] || return 0
    find "$1" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    find "$1" -name '*.xml' ! -path '*/values*/*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

if [ "$mode" = test ]; then
    mkdir -p "$target/test-aars"
    main_list=$(aars "$target/aar-list.txt")
    for a in $(aars "$target/aar-list-all.txt"); do
        grep -qxF "$a" <<< "$main_list" || unpack "$a" "$target/test-aars"
    done
    exit 0
fi

framework=$4
mkdir -p "$target/aars" "$target/generated-sources/r"
res_args=()
for a in $(aars "$target/aar-list.txt"); do
    unpack "$a" "$target/aars"
    d="$target/aars/$(basename "$a" .aar)"
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_" \
    2> >(grep -v 'iCCP' >&2)

# Slim the app's R: no javadoc, nested classes not final (library Rs extend them); constants stay final.
r="$gen/${app_pkg//.//}/R.java"
sed -i -E -e '/^\s*\/\*\*/,/\*\//d' -e 's/public static final class/public static class/' "$r"
fields=$(grep -c 'public static final int' "$r" || true)
symbols=$(wc -l < "$target/R.txt")
[ "$fields" -eq "$symbols" ] || { echo "R.java has $fields fields, R.txt $symbols lines" >&2; exit 1; }

# A tiny R per library package, whose nested classes extend the app's, so library bytecode resolves.
own_r() { [ -f "$base/src/main/java/${1//.//}/R.java" ]; }
write_r() { # <package> <R.txt>
    local pkg=$1 dir="$gen/${1//.//}"
    own_r "$pkg" && return 0
    [ "$pkg" = "$app_pkg" ] && return 0
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R { private R() {}"
        for t in $(awk '{print $2}' "$2" | sort -u); do
            echo "  public static final class $t extends $app_pkg.R.$t { private $t() {} }"
        done
        echo "}"
    } > "$dir/R.java"
}
for a in $(aars "$target/aar-list.txt"); do
    d="$target/aars/$(basename "$a" .aar)"
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    write_r "$pkg" "$d/R.txt"
done
