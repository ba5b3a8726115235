#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): puts the AARs' classes on the class paths (main ones in
# target/classes, test-only ones in target/test-classes), packages src/main/res with the
# libraries' resources by Debian's aapt into target/resources.ap_, compiles the libraries' R
# classes and writes Robolectric's test_config.properties. The app's R stays src/main/java's R.java.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.example.new_lock_app_project
rm -rf "$T/aar-x" "$T/gen" "$T/aapt"
mkdir -p "$T/aar-x" "$T/gen" "$T/aapt" "$T/classes" "$T/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  if [[ $aar == */test/* ]]; then
    [[ -e $T/aars/main/$name.aar ]] && continue
    dest=$T/test-classes
  else
    dest=$T/classes
  fi
  x=$T/aar-x/$name
  unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$dest"
  done
  if [[ $dest == "$T/classes" && -d $x/res && -n $(ls -A "$x/res") ]]; then
    # aapt1 (Android 10) reads neither <id name=".."/> nor android:lStar (API 31).
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' {} +
    res_args+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done

# aapt1 rejects manifest attributes newer than API 29; Robolectric reads the real manifest.
sed -e 's/android:dataExtractionRules="[^"]*"//' src/main/AndroidManifest.xml > "$T/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$T/aapt/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" -J "$T/gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

# The committed R.java must match what aapt gave the app's resources.
generated=$T/gen/${APP_PACKAGE//.//}/R.java
grep -o '[A-Za-z0-9_]* = 0x7f[0-9a-f]*' "src/main/java/${APP_PACKAGE//.//}/R.java" | tr -d ' ' | while read -r id; do
  grep -q "int ${id};" "$generated" || { echo "R.java: $id differs from aapt's ids" >&2; exit 1; }
done
rm "$generated"
find "$T/gen" -name R.java -print0 | xargs -0 javac -nowarn -d "$T/classes"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
