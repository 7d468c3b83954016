#!/usr/bin/env bash
# Builds the Android resources for Maven: unpacks the AARs, merges their manifests into the app's,
# runs Debian's aapt over the app's and the AARs' resources, and writes R for every package.
# Arguments: the application id, then the manifest merger's class path.
set -euo pipefail
app_id=$1; merger_cp=$2
t=target; x=$t/aar/x; gen=$t/generated-sources/r
# the AARs are unpacked again only when the pom changes
fresh=; [ $x/.done -nt pom.xml ] && [ -d $t/classes/androidx ] && fresh=1
[ -n "$fresh" ] || rm -rf "$x"
rm -rf "$gen"; mkdir -p "$x" "$gen" $t/classes $t/test-classes/com/android/tools
res=(); manifests=(); packages=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e $t/aar/main/$(basename "$aar") ] && continue
    d=$x/$(basename "$aar" .aar)
    if [ -z "$fresh" ]; then
      mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d $out
      done
    fi
    [ $scope = test ] && continue
    manifests+=("$d/AndroidManifest.xml")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 reads neither <id name=".."/> nor a format on an android: attr inside a styleable
      [ -n "$fresh" ] || find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      res+=(-S "$d/res")
    fi
  done
done
# android:lStar (API 31) is unknown to Debian's API-29 framework: a tiny extra "android" package declares it
l=$t/lstar; mkdir -p $l/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $l/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $l/res/values/attrs.xml
aapt package -f -x -M $l/AndroidManifest.xml -S $l/res -I /usr/share/android-framework-res/framework-res.apk -F $l/lstar.apk > $t/aapt.log 2>&1 \
  || { cat $t/aapt.log >&2; exit 1; }
libs=$(IFS=:; echo "${manifests[*]}")
java -cp "$merger_cp" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml --libs "$libs" \
  --placeholder applicationId="$app_id" --out $t/AndroidManifest.xml
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M $t/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I $l/lstar.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}"):com.wang.avi:com.gc.materialdesign" -J $gen -F $t/resources.ap_ > $t/aapt.log 2>&1 \
  || { grep -v 'ResourceType W' $t/aapt.log >&2; exit 1; }
touch $x/.done
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$t/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
