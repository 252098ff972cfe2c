#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR on the class path into
# target/classes and links src/main/res with the AARs' res through Debian's aapt into R classes and
# target/resources.ap_, the resources that Robolectric loads.
set -e
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/gen $t/classes $t/test-classes/com/android/tools
res=""
pkgs=""
for a in $(tr ':' ' ' < $t/aars.txt); do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt v1 reads AAPT2's <id name="x"/> only as <item type="id" name="x"/>
        sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    --extra-packages "${pkgs#:}" -J $t/gen -F $t/resources.ap_
# the manifest too, so that Robolectric registers the manifest's receivers (AlarmReceiver) for broadcasts
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > $t/test-classes/com/android/tools/test_config.properties
