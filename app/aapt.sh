#!/usr/bin/env bash
# Links the app's res/ with the res/ of the unpacked AARs through Debian's aapt: writes R.java for
# the app package and for every library package, the resource apk, and the
# com/android/tools/test_config.properties through which Robolectric reads that apk.
set -euo pipefail
app=$1          # this module's folder
out=$2          # its build folder
libs=$3         # the AARs unpacked by android-libs
root=$app/..
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/test-classes/com/android/tools"
args=(); packages=()
for dir in "$libs"/*; do
    case "$(basename "$dir")" in androidx.test.*) continue ;; esac
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
# The app's assets (province.json of the area picker) go into the apk too.
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.apk" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out/resources.apk")
android_merged_manifest=$(realpath "$root/src/main/AndroidManifest.xml")
android_custom_package=com.lansanex.oa.xt
PROPS
