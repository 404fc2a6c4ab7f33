#!/usr/bin/env bash
# Does what Android's build would, for a plain Maven build on Robolectric: puts the classes of the
# AARs (copied to target/aar by Maven) in target/classes, writes R and the resource apk with
# Debian's aapt, and writes each library's R from its R.txt with the app's ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf $T/aar-x $T/libres $T/generated-sources/r
mkdir -p $T/aar-x $T/libres $T/classes $T/generated-sources/r
res=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $T/classes
    # the old support library's resources clash with androidx's: its classes alone are kept
    case $name in support-*|customtabs-*|cardview-v7-*) continue ;; esac
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" $T/libres/$name
    # aapt v1 reads neither bare <id> items nor a format on android: attrs, nor @id/ of ids it
    # has not seen yet
    find $T/libres/$name -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find $T/libres/$name -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S $T/libres/$name)
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r --output-text-symbols $T -F $T/app.apk
for dir in $T/aar-x/*; do
    [ -s "$dir/R.txt" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    out=$T/generated-sources/r/${package//.//}
    [ -f "$out/R.java" ] && continue
    mkdir -p "$out"
    awk -v package="$package" '
        NR == FNR { key = $2 " " $3; kind[key] = $1; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); app[key] = $0; next }
        ($2 " " $3) in app && !seen[$2 " " $3]++ {
            key = $2 " " $3; value = app[key]
            if (kind[key] == "int[]") { value = "new int[] " value }
            body[$2] = body[$2] "        public static " kind[key] " " $3 " = " value ";\n"
        }
        END {
            print "package " package ";\n\npublic final class R {"
            for (type in body) { print "    public static final class " type " {\n" body[type] "    }" }
            print "}"
        }' $T/R.txt "$dir/R.txt" > "$out/R.java"
done
