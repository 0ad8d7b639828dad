#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, builds the bundled content, compiles the resources with
# Debian's aapt and writes the libraries' R classes and Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/r-src $T/assets $T/content
mkdir -p $T/aar $T/r-src $T/assets $T/content/db $T/classes $T/test-classes/com/android/tools

# 1. AARs: classes into target/classes, res made readable by aapt v1
res_args=()
lib_pkgs=()
for aar in $(tr ':' '\n' < $T/aars.txt); do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
        rm -rf "$dir"/res/*-v3[0-9]*
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$pkg" != androidx.lifecycle.viewmodel.savedstate ] && lib_pkgs+=("$pkg")
    fi
done

# 2. Bundled content: the database from its SQL, the pages and images as they are, zipped into assets/content.zip
sqlite3 $T/content/db/NZFishing < src/main/content/NZFishing.sql
(cd src/main/content && find . -type f ! -name '*.sql' -exec cp --parents {} ../../../$T/content/ \;)
(cd $T/content && zip -q -r ../assets/content.zip .)

# 3. Resources: one full R in the first library package; nz.prilavia.fish.R is committed
main_pkg=${lib_pkgs[0]}
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml --custom-package "$main_pkg" \
    -I $FRAMEWORK -S src/main/res "${res_args[@]}" -A $T/assets -F $T/app.ap_ -J $T/r-src
main_r=$T/r-src/${main_pkg//.//}/R.java
sed -i 's/public static final class/public static class/' "$main_r"

# 4. Every other library package gets an R whose classes extend the full one's
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
    [ "$pkg" = "$main_pkg" ] && continue
    out=$T/r-src/${pkg//.//}
    mkdir -p "$out"
    {
        echo "package $pkg;"
        echo "public final class R {"
        grep -o 'public static class [a-z_]*' "$main_r" | awk -v p="$main_pkg" '{print "  public static final class " $4 " extends " p ".R." $4 " {}"}'
        echo "}"
    } > "$out/R.java"
done
javac -nowarn -d $T/classes $(find $T/r-src -name R.java)

# 5. Robolectric reads the manifest and the compiled resources from here
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=nz.prilavia.fish
PROPS
