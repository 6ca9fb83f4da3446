#!/bin/sh
# Unpacks the aar libraries that maven-dependency-plugin copied to target/aars, puts their classes
# into target/classes and makes R (and resources.ap_ for Robolectric) with Debian's aapt.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
res=""
pkgs=""
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
        # lifecycle and savedstate use the newer <id name=".."/> tag that this aapt does not know
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res="$res -S $d/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs${pkgs:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J $T/generated-sources/r -F $T/resources.ap_
